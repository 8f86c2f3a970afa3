/*
 * Jackson mix-in that, once attached to Action, writes and reads each subtype with an "@type"
 * property naming it, so a Ping becomes { "@type" : "Ping" }.
 */
package com.oblafen.common.rest.serialization;

import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.packages.action.IosMDMOperation;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;
import com.oblafen.common.rest.packages.action.RenewConfiguration;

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
	// An "@type" value missing from this list makes Jackson fail mapping. RenewConfiguration and
	// IosMDMOperation travel only as JSON, since the protobuf path in ActionPackageSerializer has
	// no branch for them.
	@Type(name="Ping", value=Ping.class),
	@Type(name="LocationUpdate", value=LocationUpdate.class),
	@Type(name="ClientVersionUpdate", value=ClientVersionUpdate.class),
	@Type(name="RenewConfiguration", value=RenewConfiguration.class),
	@Type(name="RefreshDeviceInfo", value=RefreshDeviceInfo.class),
	@Type(name="IosMDMOperation", value=IosMDMOperation.class)
	})
@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "@type")
public class JacksonActionTypeBinder {
}
