package com.allavel.dlna;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DlnaMediaControllerTest {
	@Test
	public void timesShowHoursOnlyFromOneHourOn() {
		View screen = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.dlna_control, null);
		DlnaMediaController controller = (DlnaMediaController) screen.findViewById(ResourceIds.media_controller);
		assertEquals("1:02:05", DlnaMediaController.formatTimeFor(controller, 3725000));
		assertEquals("59:59", DlnaMediaController.formatTimeFor(controller, 3599999));
		assertEquals("01:05", DlnaMediaController.formatTimeFor(controller, 65000));
		assertEquals("00:00", DlnaMediaController.formatTimeFor(controller, 999));
	}
}
