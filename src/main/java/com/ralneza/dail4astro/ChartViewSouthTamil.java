package com.ralneza.dail4astro;

import android.content.Context;

/**
 * The South Indian chart with Tamil sign names.
 */
public class ChartViewSouthTamil extends ChartViewSouth {
    private static final String[] SIGNS = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்",
            "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};

    public ChartViewSouthTamil(Context context, int size, int[] rashiArr, String[] planetStr) {
        super(context, size, rashiArr, planetStr);
    }

    @Override
    protected String signLabel(int sign) {
        return SIGNS[sign - 1];
    }

    @Override
    protected String ascendantLabel() {
        return "லக்னம்";
    }
}
