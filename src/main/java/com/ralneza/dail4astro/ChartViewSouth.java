package com.ralneza.dail4astro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * South Indian birth chart: the twelve signs sit in fixed boxes around an empty centre, Pisces at
 * the top left and the rest clockwise. Each box shows the planets of the house whose sign it is,
 * and the ascendant's box (house 1) is marked.
 */
public class ChartViewSouth extends View {
    /** Column and row of each sign's box, for signs 1 (Aries) to 12 (Pisces). */
    private static final int[][] BOX = {{1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3},
            {2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}, {0, 0}};
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    private final int size;
    private final int[] rashiArr;
    private final String[] planetStr;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param rashiArr  the sign number (1-12) of each house, house 1 first
     * @param planetStr the planet labels of each house in the same order; null slots are empty
     */
    public ChartViewSouth(Context context, int size, int[] rashiArr, String[] planetStr) {
        super(context);
        this.size = size;
        this.rashiArr = rashiArr;
        this.planetStr = planetStr;
        linePaint.setColor(Color.rgb(128, 0, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(size / 28f);
    }

    /** The label of sign n (1-12). */
    protected String signLabel(int sign) {
        return SIGNS[sign - 1];
    }

    /** The mark written in the ascendant's box. */
    protected String ascendantLabel() {
        return "Asc";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float box = size / 4f;
        canvas.drawColor(Color.rgb(255, 248, 225));
        for (int sign = 1; sign <= 12; sign++) {
            float left = BOX[sign - 1][0] * box;
            float top = BOX[sign - 1][1] * box;
            canvas.drawRect(left, top, left + box, top + box, linePaint);
            float line = textPaint.getTextSize() * 1.2f;
            float y = top + line;
            canvas.drawText(signLabel(sign), left + 4, y, textPaint);
            int house = houseOf(sign);
            if (house < 0) {
                continue;
            }
            if (house == 0) {
                canvas.drawText(ascendantLabel(), left + 4, y += line, textPaint);
            }
            String planets = planetStr == null ? null : planetStr[house];
            if (planets != null) {
                for (String planet : planets.trim().split("\\s+")) {
                    canvas.drawText(planet, left + 4, y += line, textPaint);
                }
            }
        }
    }

    /** The index of the house whose sign is the given one, or -1 when no house has it. */
    int houseOf(int sign) {
        for (int i = 0; rashiArr != null && i < rashiArr.length; i++) {
            if (rashiArr[i] == sign) {
                return i;
            }
        }
        return -1;
    }
}
