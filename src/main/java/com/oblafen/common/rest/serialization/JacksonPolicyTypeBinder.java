package com.oblafen.common.rest.serialization;

import com.oblafen.common.rest.packages.policy.LocationPolicy;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonSubTypes.Type;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

/**
 * Jackson binding class to identify the internal serialization name to the EASAdmin Client serialization structure
 *
 */

@JsonSubTypes({
	// The name must match the identifier used in PolicyDefinition.
	@Type(name="LocationPolicy", value=LocationPolicy.class)
	})
@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "@type")
public class JacksonPolicyTypeBinder {
}
