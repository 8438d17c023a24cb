/*
 * Robolectric unit tests of the app's model fallbacks: an ads model stored as unparseable JSON, a
 * match title that is blank, and a Channel_Model.Dist written to and read back from a Parcel.
 */
package com.altenex.football.studio;

import android.os.Parcel;

import com.altenex.football.studio.models.AdsModel;
import com.altenex.football.studio.models.Channel_Model;
import com.altenex.football.studio.models.Home_Model;
import com.altenex.football.studio.sessionManager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void storedAdsModelFallsBackToAFreshOne() {
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        assertNull(sessionManager.getAdsModel().getInterstitial());
        // A truncated JSON string; the test expects getAdsModel to return a new AdsModel with null
        // fields rather than fail.
        sessionManager.setAdsModel("{\"interstitial\":");
        AdsModel fresh = sessionManager.getAdsModel();
        assertNull(fresh.getInterstitial());
        assertNull(fresh.getBackads());
    }

    @Test
    public void blankTitleAndDistParcel() {
        // A title of only spaces counts as blank and is replaced by "No Name".
        assertEquals("No Name", new Home_Model("  ", "u").getName());
        assertEquals("Final", new Home_Model("Final", "u").getName());

        Channel_Model.Dist dist = new Channel_Model.Dist();
        dist.count = 7;
        Parcel parcel = Parcel.obtain();
        dist.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first written value.
        parcel.setDataPosition(0);
        assertEquals(7, Channel_Model.Dist.CREATOR.createFromParcel(parcel).count);
    }
}
