package de.belvaria.sync.endpoint.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for RegistrationResponse.
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class RegistrationResponse extends com.google.api.client.json.GenericJson {

    /**
     * The Data Version on the Server
     * 
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long dataVersion;

    /**
     * The Data Version on the Server
     * 
     * @return value or {@code null} for none
     */
    public Long getDataVersion() {
	// This is null when the reply carries no dataVersion. Unboxing it to long without a check
	// throws NullPointerException.
	return dataVersion;
    }

}
