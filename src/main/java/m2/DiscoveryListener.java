package m2;

import com.connectsdk.service.config.ServiceDescription;

/**
 * Receives what a search finds, on the main thread.
 */
public interface DiscoveryListener {
	void onDeviceFound(DiscoveryHandle handle, ServiceDescription description);

	void onDeviceLost(DiscoveryHandle handle, ServiceDescription description);

	void onFailed(DiscoveryHandle handle, String message);
}
