package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchmakingFormTest extends AppTest {

    static void fillDates(Activity form, String person, String name, String date, String month, String year, String hour, String min) {
        String[][] fields = {{"name", name}, {"date", date}, {"month", month}, {"year", year}, {"hours", hour}, {"mins", min}, {"seconds", "PM"}};
        for (String[] f : fields) {
            int id = form.getResources().getIdentifier("edittext_" + person + "_" + f[0], "id", form.getPackageName());
            ((EditText) form.findViewById(id)).setText(f[1]);
        }
    }

    static Intent waitForStart(Activity a) throws Exception {
        for (int i = 0; i < 30; i++) {
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void formLooksPlacesUpAndOpensTheReport() throws Exception {
        pay("Silver", 3);
        MatchmakingActivity form = Robolectric.buildActivity(MatchmakingActivity.class).setup().get();
        fillDates(form, "male", "Arun", "14", "MAY", "1990", "2", "30");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.auto_complete_text_man), new ListPopupWindow[]{form.malePlace}, "Chenn");
        assertTrue(text(form.findViewById(R.id.text_male_lat_lang_values)).startsWith("Latitude : 13.0827"));
        form.findViewById(R.id.text_next).performClick();
        fillDates(form, "female", "Meena", "3", "NOV", "1993", "6", "15");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Madurai");
        assertEquals("Madurai, Tamil Nadu, India", text(form.findViewById(R.id.edittext_female_place)));
        form.findViewById(R.id.text_get_report).performClick();
        Intent report = waitForStart(form);
        assertEquals(MatchmakingResultActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void tamilFormLooksPlacesUpOpensTheTamilReportAndClearRestartsIt() throws Exception {
        pay("Silver", 3);
        MatchMakingTamilActivity form = Robolectric.buildActivity(MatchMakingTamilActivity.class).setup().get();
        form.findViewById(R.id.text_next).performClick();
        assertEquals("ஆணின்  பெயரை உள்ளிடவும்", dialogMessage());
        fillDates(form, "male", "Arun", "14", "MAY", "1990", "2", "30");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_male_place), new ListPopupWindow[]{form.malePlace}, "Chennai");
        form.findViewById(R.id.text_next).performClick();
        fillDates(form, "female", "Meena", "3", "NOV", "1993", "6", "15");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Madurai");
        form.findViewById(R.id.text_get_report).performClick();
        assertEquals(MatchMakingResultTamilActivity.class.getName(), waitForStart(form).getComponent().getClassName());
        form.findViewById(R.id.text_clear).performClick();
        assertEquals(MatchMakingTamilActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
