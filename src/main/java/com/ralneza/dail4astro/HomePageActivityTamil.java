package com.ralneza.dail4astro;

import androidx.fragment.app.Fragment;

import com.ralneza.dail4astro.ui.tamilscreens.HomeTamilNewFragment;

/**
 * Tamil home screen: the Tamil matchmaking form, and a Tamil menu to the Tamil screens that
 * nothing else opens and back to the English home.
 */
public class HomePageActivityTamil extends HomePageActivity {

    @Override
    protected Fragment homeFragment() {
        return new HomeTamilNewFragment();
    }

    @Override
    protected int menuResource() {
        return R.menu.menu_home_tamil;
    }

    @Override
    protected Class<?> menuTarget(int itemId) {
        if (itemId == R.id.menu_matchmaking_plans) {
            return MatchmakingPlanListTamilActivity.class;
        }
        if (itemId == R.id.menu_numerology) {
            return NumerologyTamilContentActivity.class;
        }
        if (itemId == R.id.menu_gemstones) {
            return GemsstonesContentTamilActivity.class;
        }
        if (itemId == R.id.menu_vasthu) {
            return VasthuPlanListTamilActivity.class;
        }
        if (itemId == R.id.menu_astrology) {
            return AstroBookingTamil.class;
        }
        if (itemId == R.id.menu_english) {
            return HomePageActivity.class;
        }
        return null;
    }
}
