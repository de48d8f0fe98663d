/*
 * Scans codes with the first back camera. surfaceCreated opens the camera and starts a preview,
 * and onPreviewFrame passes each frame to zxing. A decoded http or https link closes the camera
 * and opens a web page, while any other text is shown under the preview. closeCamera releases the
 * camera on pause, when the surface is destroyed, and after a link is found.
 */
package com.obmefen.jyd.scancode.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.utils.JumpProtocol;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.scancode.camera.open.CameraFacing;

/**
 * 扫一扫：后置摄像头的预览帧交给zxing识别，网址在网页中打开，其他内容直接显示
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private TextView tv_result;
	/**
	 * One reader is reused for every frame and reset after each decode attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.tv_top_title)).setText("扫一扫");
		findViewById(R.id.imgv_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_result = (TextView) findViewById(R.id.tv_result);
		((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the camera whenever the screen pauses; only surfaceCreated opens it again.
		closeCamera();
	}

	/** 打开朝向为facing的第一个摄像头，没有则返回null */
	private static Camera open(CameraFacing facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int want = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Returns the camera at the lowest index whose facing matches.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == want) {
				// Camera.open throws if the camera is busy; surfaceCreated catches that.
				return Camera.open(i);
			}
		}
		return null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		try {
			// With no back camera, open returns null, the next line throws, and the catch shows a
			// toast and finishes.
			camera = open(CameraFacing.BACK);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Frees a camera that opened but failed later in the setup.
			closeCamera();
			ToastUtils.show(_this, "无法打开相机，请检查相机权限");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed first so no frame arrives at a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Setting camera to null makes repeated calls harmless, since onPause and
			// surfaceDestroyed may both run.
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The full frame is used with no crop or mirroring; the preview data starts with its
		// width*height luminance bytes, which this source reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// A frame without a code is skipped, the finally still resets the reader, and the next
			// frame is tried.
			return;
		} finally {
			reader.reset();
		}
		String text = result.getText();
		if (text.startsWith("http://") || text.startsWith("https://")) {
			// Closing the camera first stops further frames from starting a second jump.
			closeCamera();
			JumpProtocol.jumpToH5(_this, "扫描结果", text);
			finish();
		} else {
			// Scanning keeps running, so each newly decoded frame replaces the shown text.
			tv_result.setText(text);
		}
	}
}
