/*
 * Scans QR codes from the camera preview and returns the text. The camera opens once the preview
 * surface exists: onResume opens it directly if the surface is still there, or registers for
 * surfaceCreated to do so. onPause releases it. Each frame goes to QRCodeReader, and the first
 * decode closes the camera and finishes with RESULT_OK.
 */
package com.galravio.gzjobs.business.ui.home.discover;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.utils.MyToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：读取相机预览帧并识别二维码，识别结果以 "result" 返回
 */
public class QRcodeActivity extends ActivityBase implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView preview_view;
	private Camera mCamera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; tells onResume whether the camera can
	 * open now.
	 */
	private boolean hasSurface;
	private final QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_discovery_zxing_capture);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText("扫一扫");
	}

	@Override
	protected void findViewById() {
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera(preview_view.getHolder());
		} else {
			preview_view.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			// Any failure here, including a device with no back camera, closes whatever opened,
			// shows a toast and ends the screen.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			// Rotates only what is drawn on screen; the frame bytes passed to onPreviewFrame keep
			// the sensor's orientation.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			closeCamera();
			MyToast.showToast(this, "无法打开相机", Toast.LENGTH_SHORT);
			finish();
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is cleared before stopping, so no frame arrives for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 每一帧预览（NV21，亮度在前）都尝试识别，识别到即返回 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is scanned, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// The camera closes before finishing, so no further frames are decoded.
			closeCamera();
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException noCode) {
			// 这一帧里没有二维码，等下一帧
		} finally {
			// The reader is reset after every frame, found or not.
			mReader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will wait for surfaceCreated again.
		hasSurface = false;
	}
}
