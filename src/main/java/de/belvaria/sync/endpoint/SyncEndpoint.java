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
public final class SyncEndpoint extends com.google.a.a.b.d.a.a_2 {

  // Requires google-api-client 1.15 or newer.
  static {
    // This check runs once, when the class loads, before any endpoint exists. The first value must
    // be exactly 1 and the second at least 15. So 1.15 and 1.20 pass, while 1.14 and 2.0 fail.
    boolean supported = com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15;
    Object[] formatArgs = {com.google.a.a.b.a_2.d};
    if (!supported) {
      // Throwing from a static initializer makes the first use fail with
      // ExceptionInInitializerError. Every later use of this class fails with
      // NoClassDefFoundError.
      throw new IllegalStateException(com.google.a.a.e.a.a.a.a.a_2.a(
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
  protected final void a(com.google.a.a.b.d.c<?> httpClientRequest) {
    super.a(httpClientRequest);
  }

  /**
   * Create a request for the method "clearData".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
   * @return the request
   */
  public ClearDataRequest clearData(DeviceInfo content) {
    ClearDataRequest result = new ClearDataRequest(this, content);
    // Skipping this call would hand back a request that missed the common per-request step.
    a(result);
    return result;
  }

  /**
   * Create a request for the method "registrationresponse".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
   * @return the request
   */
  public RegistrationResponseRequest registrationResponse(DeviceInfo content) {
    RegistrationResponseRequest result = new RegistrationResponseRequest(this, content);
    a(result);
    return result;
  }

  /**
   * Create a request for the method "uploadClientChanges".
   *
   * @param content the {@link de.belvaria.sync.endpoint.model.ClientSyncRequest}
   * @return the request
   */
  public UploadClientChangesRequest uploadClientChanges(ClientSyncRequest content) {
    UploadClientChangesRequest result = new UploadClientChangesRequest(this, content);
    a(result);
    return result;
  }
}
