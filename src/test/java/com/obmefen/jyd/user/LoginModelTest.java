/*
 * Calls LoginModel and UserInfoModel directly, with a bare Robolectric Activity as their context,
 * and checks the API objects they fill and the requests the server recorded. Each call is handed a
 * Reply, and await() returns the API object the model produced, which the test casts to the
 * request's type. SMS codes are read back from the server with lastSmsCode once the code request
 * is done. The last test swaps the server's /user/show handler for one that throws and puts the
 * usual handlers back in finally.
 */
package com.obmefen.jyd.user;

import android.app.Activity;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.user.entity.GetUserInfoGetApi;
import com.obmefen.jyd.user.entity.LoginByCodePostApi;
import com.obmefen.jyd.user.entity.LoginPostApi;
import com.obmefen.jyd.user.entity.RegisterPostApi;
import com.obmefen.jyd.user.model.LoginModel;
import com.obmefen.jyd.user.model.UserInfoModel;
import com.obmefen.jyd.server.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login and user info models against the stand-in server. */
public class LoginModelTest extends AppTestCase {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LoginModel model = new LoginModel(activity);

	@Test
	public void registerWithSmsCodeThenLogInByPassword() throws Exception {
		String phone = newPhone();
		Reply sent = new Reply();
		// The third argument is passed through unchanged; the SMS login test passes "2" instead.
		model.getCode(sent, phone, "1");
		// Waiting here ensures the server holds the code before lastSmsCode is read on the next
		// step.
		sent.await();
		Reply registered = new Reply();
		model.register(registered, phone, "secret1", server.lastSmsCode(phone));
		assertTrue(((RegisterPostApi) registered.await()).registerResponse.success);

		Reply login = new Reply();
		model.loginByPassword(login, phone, "secret1");
		LoginPostApi api = (LoginPostApi) login.await();
		assertTrue(api.loginResponse.success);
		assertEquals(String.valueOf(server.userByPhone(phone).id), api.loginResponse.data.getString("id"));
	}

	@Test
	public void logInBySmsCode() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		// This Reply is never awaited; the test waits instead until the server has recorded a code
		// for the phone.
		model.getCode(new Reply(), u.phone, "2");
		waitFor(() -> server.lastSmsCode(u.phone) != null);
		Reply login = new Reply();
		model.loginByCode(login, u.phone, server.lastSmsCode(u.phone));
		assertTrue(((LoginByCodePostApi) login.await()).loginByCodeResponse.success);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		StubServer.User u = server.createUser(newPhone(), "123456");
		Reply login = new Reply();
		model.loginByPassword(login, u.phone, "654321");
		LoginPostApi api = (LoginPostApi) login.await();
		assertFalse(api.loginResponse.success);
		assertEquals("密码错误", api.loginResponse.message);
	}

	@Test
	public void getSendsItsParametersInTheQueryString() throws Exception {
		StubServer.User u = login();
		Reply show = new Reply();
		new UserInfoModel(activity).getUserInfo(show, String.valueOf(u.id));
		assertTrue(((GetUserInfoGetApi) show.await()).response.success);
		assertEquals("GET", server.last.method);
		// The query string is the failure message, so a mismatch shows what was actually sent.
		assertTrue(server.last.query, server.last.query.contains("userId=" + u.id));
	}

	@Test
	public void httpErrorStatusReachesErrorWithItsCode() throws Exception {
		StubServer.User u = login();
		// A handler that throws makes the server answer with status 500, which the model must
		// report through the error path.
		server.on("/user/show", req -> {
			throw new IllegalStateException("down");
		});
		try {
			Reply show = new Reply();
			new UserInfoModel(activity).getUserInfo(show, String.valueOf(u.id));
			show.await();
			assertTrue(show.error);
			// The status code from the HTTP response must reach the Reply's API object unchanged.
			assertEquals(500, show.api.httpException.getCode());
		} finally {
			// In finally so that /user/show gets its usual handler back even when an assertion
			// above fails.
			UserApi.register(server);
		}
	}
}
