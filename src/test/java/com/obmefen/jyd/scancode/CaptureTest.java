/*
 * Drives the QR scanner in Robolectric on shadowed cameras. open registers camera infos, builds
 * CaptureActivity and fires its surface callbacks; scan draws a QR code into a preview frame and
 * hands it to the activity's camera. The tests check that the back camera is used, a URL starts
 * WebViewActivity and finishes the scanner, other text is shown in place, and a missing back
 * camera toasts and finishes. The field a carries the scanner from open to scan, so open must come
 * first.
 */
package com.obmefen.jyd.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.scancode.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner decodes the back camera's preview frames: a URL opens as a page, other text is shown. */
public class CaptureTest extends AppTestCase {

	/**
	 * Size of the frames fed in; the QR is drawn at this size too, so each matrix pixel maps to
	 * one luminance byte.
	 */
	private static final int W = 320, H = 240;
	private Activity a;

	/** Opens the scanner on a device with a front camera and, when asked, a back one; its preview surface is made. */
	private void open(boolean back) {
		// Camera 0 faces front and camera 1, when added, faces back; the home test expects id 1
		// opened, so the scanner picks the back one.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
		if (back) {
			info = new Camera.CameraInfo();
			info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			ShadowCamera.addCameraInfo(1, info);
		}
		a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.sv_preview)).getFakeSurfaceHolder();
		// The callbacks are fired by hand so the scanner reacts as to a real surface being
		// created.
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
		}
	}

	/** Feeds the camera a frame showing a QR code of the text (NV21: its luminance plane first). */
	private Intent scan(String text) throws Exception {
		// Reads the activity's private camera field by reflection, set once the surface callback
		// has opened a camera.
		Camera camera = ReflectionHelpers.getField(a, "camera");
		Camera.Parameters p = camera.getParameters();
		p.setPreviewSize(W, H);
		camera.setParameters(p);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, H);
		// An NV21 frame is W*H luminance bytes plus half as many chroma bytes: 320*240*3/2 =
		// 115200, with the chroma left at zero.
		byte[] frame = new byte[W * H * 3 / 2];
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				// Dark modules become luminance 0 and light ones 255, row by row with a stride of
				// W.
				frame[y * W + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The intent the scan started, or null when the result stayed on screen.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void homeScanOpensScannerWhoseUrlOpensItsPage() throws Exception {
		// Grants camera permission so the home scan entry starts CaptureActivity.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_scan).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		open(true);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		String url = server.base() + "/rest/column/detail?columnId=1";
		assertEquals(url, scan(url).getStringExtra(WebViewActivity.WEBVIEWURL));
		assertTrue(a.isFinishing());
	}

	@Test
	public void otherTextIsShown() throws Exception {
		open(true);
		// Text that is not a URL starts nothing and appears in tv_result.
		assertNull(scan("JYD2026GIFT0001"));
		assertEquals("JYD2026GIFT0001", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
	}

	@Test
	public void noBackCameraSaysSo() {
		// With only a front camera, the scanner shows this toast and finishes.
		open(false);
		assertEquals("无法打开相机，请检查相机权限", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
