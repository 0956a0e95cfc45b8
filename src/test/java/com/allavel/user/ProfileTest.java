package com.allavel.user;

import static com.allavel.user.UserTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.allavel.ResourceIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Test
	public void theNicknameIsEditedFromTheProfileScreen() throws Exception {
		Activity host = loggedOutHost();
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("nicky", "pw-nicky", 0, host).getCode());
		assertEquals(1, am.loginWithPassword("nicky", "pw-nicky", 0, host).getCode());

		ModifyUserActivity profile = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
		assertEquals("nicky", ((TextView) profile.findViewById(ResourceIds.info_username)).getText().toString());
		profile.findViewById(ResourceIds.nickname_layout).performClick();
		Intent edit = shadowOf(profile).getNextStartedActivity();
		assertEquals("nickname", edit.getStringExtra("type"));

		EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
		type(editor.getWindow().getDecorView(), ResourceIds.edit_content, "小尼");
		editor.findViewById(ResourceIds.save_button).performClick();
		await(editor::isFinishing);
		assertTrue(editor.isFinishing());
		assertEquals("修改成功", toast());
		assertEquals("小尼", am.getNickname());
		assertEquals("小尼", UserRoutes.users.get("nicky").getString("nickname"));
	}

	@Test
	public void theSexAndTheBirthdayAreChangedToo() throws Exception {
		Activity host = loggedOutHost();
		AccountManager2 am = AccountManager2.getInstance();
		assertEquals(1, am.register("datey", "pw-d", 0, host).getCode());
		assertEquals(1, am.loginWithPassword("datey", "pw-d", 0, host).getCode());
		ModifyUserActivity profile = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();

		profile.findViewById(ResourceIds.sex_layout).performClick();
		android.app.AlertDialog sexDialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		shadowOf(sexDialog.getListView()).performItemClick(1);
		await(() -> "女".equals(am.getSex()));
		assertEquals("女", am.getSex());
		assertEquals("女", UserRoutes.users.get("datey").getString("sex"));
		assertEquals("女", ((TextView) profile.findViewById(ResourceIds.info_sex)).getText().toString());

		profile.findViewById(ResourceIds.birthday_layout).performClick();
		Intent edit = shadowOf(profile).getNextStartedActivity();
		EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
		editor.findViewById(ResourceIds.edit_content).performClick();
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
		editor.dateSetListener.onDateSet(null, 1999, 1, 3);
		assertEquals("1999-02-03", ((TextView) editor.findViewById(ResourceIds.edit_content)).getText().toString());
		editor.findViewById(ResourceIds.save_button).performClick();
		await(editor::isFinishing);
		assertEquals("1999-02-03", am.getBirthday());
		assertEquals("1999-02-03", UserRoutes.users.get("datey").getString("birthday"));
	}
}
