package com.welribex.marryormoveon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

	@Test
	public void answersOpenAdviceAndHomeOpensTheBoard() {
		Robolectric.buildActivity(Home.class).setup();
		Activity screen = Robolectric.buildActivity(com.welribex.marryormoveon.Test.class).setup().get();
		Intent started = null;
		for (int id : new int[] { R.id.trust_honesty_comm_btn, R.id.honesty_comm_btn, R.id.trust_btn }) {
			screen.findViewById(id).performClick();
			started = shadowOf(screen).getNextStartedActivity();
			assertEquals(Advice.class.getName(), started.getComponent().getClassName());
		}
		assertFalse(screen.isFinishing());
		Activity advice = Robolectric.buildActivity(Advice.class, started).setup().get();
		assertEquals("Answer the questions first",
				((TextView) advice.findViewById(R.id.txt_advice)).getText().toString());

		screen.findViewById(R.id.home_ll).performClick();
		assertEquals(Marry_Move.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
