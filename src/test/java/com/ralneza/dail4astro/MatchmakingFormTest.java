package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchmakingFormTest extends AppTest {

    @Test
    public void formLooksPlacesUpAndOpensTheReport() throws Exception {
        pay("Silver", 3);
        MatchmakingActivity form = Robolectric.buildActivity(MatchmakingActivity.class).setup().get();
        fillPerson(form.getWindow().getDecorView(), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.auto_complete_text_man), new ListPopupWindow[]{form.malePlace}, "Chenn");
        assertTrue(text(form.findViewById(R.id.text_male_lat_lang_values)).startsWith("Latitude : 13.0827"));
        form.findViewById(R.id.text_next).performClick();
        fillPerson(form.getWindow().getDecorView(), "female", "Meena", "3", "NOV", "1993", "6", "15", "AM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Madurai");
        assertEquals("Madurai, Tamil Nadu, India", text(form.findViewById(R.id.edittext_female_place)));
        form.findViewById(R.id.text_get_report).performClick();
        Intent report = startedBy(form);
        assertEquals(MatchmakingResultActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void tamilFormLooksPlacesUpOpensTheTamilReportAndClearRestartsIt() throws Exception {
        pay("Silver", 3);
        MatchMakingTamilActivity form = Robolectric.buildActivity(MatchMakingTamilActivity.class).setup().get();
        form.findViewById(R.id.text_next).performClick();
        assertEquals("ஆணின்  பெயரை உள்ளிடவும்", dialogMessage());
        fillPerson(form.getWindow().getDecorView(), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_male_place), new ListPopupWindow[]{form.malePlace}, "Chennai");
        form.findViewById(R.id.text_next).performClick();
        fillPerson(form.getWindow().getDecorView(), "female", "Meena", "3", "NOV", "1993", "6", "15", "AM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Madurai");
        form.findViewById(R.id.text_get_report).performClick();
        assertEquals(MatchMakingResultTamilActivity.class.getName(), startedBy(form).getComponent().getClassName());
        form.findViewById(R.id.text_clear).performClick();
        assertEquals(MatchMakingTamilActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
