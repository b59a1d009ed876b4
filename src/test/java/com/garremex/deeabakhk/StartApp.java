package com.garremex.deeabakhk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host part (not a test: surefire's default includes skip it): Robolectric
 * launches the activity that the manifest names as MAIN/LAUNCHER and this prints what its screen
 * shows, the title and each row of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), launch).setup().get();

        System.out.println(((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        ListView list = activity.findViewById(R.id.surahs_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.surah_name_eng)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.surah_name_arb)).getText());
        }
    }
}
