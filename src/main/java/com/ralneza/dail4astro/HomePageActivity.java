package com.ralneza.dail4astro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralneza.dail4astro.ui.home.HomeNewFragment;

/**
 * Launcher screen: the English matchmaking form, and a menu to the English screens that nothing
 * else opens.
 */
public class HomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, homeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuResource(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> target = menuTarget(item.getItemId());
        if (target == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, target));
        return true;
    }

    protected Fragment homeFragment() {
        return new HomeNewFragment();
    }

    protected int menuResource() {
        return R.menu.menu_home;
    }

    /** The screen a menu item opens, or null for an item of no screen. */
    protected Class<?> menuTarget(int itemId) {
        if (itemId == R.id.menu_matchmaking_plans) {
            return MatchmakingPlanslistActivity.class;
        }
        if (itemId == R.id.menu_numerology) {
            return NumerologyContentDisplayActivity.class;
        }
        if (itemId == R.id.menu_gemstones) {
            return GemsstonesContentActivity.class;
        }
        if (itemId == R.id.menu_vasthu) {
            return VasthuPlanListActivity.class;
        }
        if (itemId == R.id.menu_tamil) {
            return HomePageActivityTamil.class;
        }
        return null;
    }
}
