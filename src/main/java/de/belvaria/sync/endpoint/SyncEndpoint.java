package de.belvaria.sync.endpoint;

import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.endpoint.model.DeviceInfo;

/**
 * Service definition for SyncEndpoint (v1).
 *
 * <p>
 * Instances are created via {@link SyncEndpointBuilder}.
 * </p>
 */
public final class SyncEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Requires google-api-client 1.15 or newer.
  static {
    // This check runs once, when the class loads, before any endpoint exists. The first value must
    // be exactly 1 and the second at least 15. So 1.15 and 1.20 pass, while 1.14 and 2.0 fail.
    boolean supported = com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15;
    Object[] formatArgs = {com.google.api.client.googleapis.GoogleUtils.VERSION};
    if (!supported) {
      // Throwing from a static initializer makes the first use fail with
      // ExceptionInInitializerError. Every later use of this class fails with
      // NoClassDefFoundError.
      throw new IllegalStateException(String.format(
          "You are currently running with version %s of google-api-client. " +
          "You need at least version 1.15 of google-api-client to run version " +
          "1.16.0-rc of the synchronizationEndpoint library.", formatArgs));
    }
  }

  /**
   * @param builder builder
   */
  SyncEndpoint(SyncEndpointBuilder builder) {
    super(builder);
  }

  /**
   * This only delegates. Each factory method below passes its new request through here, so setup
   * added here reaches every request.
   */
  @Override
  protected final void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "clearData".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
   * @return the request
   */
  public ClearDataRequest clearData(DeviceInfo content) throws java.io.IOException {
    ClearDataRequest result = new ClearDataRequest(this, content);
    // Skipping this call would hand back a request that missed the common per-request step.
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "registrationresponse".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
   * @return the request
   */
  public RegistrationResponseRequest registrationResponse(DeviceInfo content) throws java.io.IOException {
    RegistrationResponseRequest result = new RegistrationResponseRequest(this, content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "uploadClientChanges".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.ClientSyncRequest}
   * @return the request
   */
  public UploadClientChangesRequest uploadClientChanges(ClientSyncRequest content) throws java.io.IOException {
    UploadClientChangesRequest result = new UploadClientChangesRequest(this, content);
    initialize(result);
    return result;
  }
}
