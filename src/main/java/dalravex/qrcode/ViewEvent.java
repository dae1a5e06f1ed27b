/*
 * Callbacks for scan results, camera denial, light changes, timeout, back, and a custom scan
 * rectangle.
 */
package dalravex.qrcode;

import android.graphics.Rect;

public interface ViewEvent {
	public void onCodeDetected(String StrResult);
	public void onCameraDenied();
	public void onLightChanged(float value);
	public void onTimeOut();
	public Rect getCustomRect();
	public void onBack();

}
