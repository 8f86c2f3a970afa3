package com.oblafen.common.rest.serialization;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.annotate.JsonTypeInfo.Id;

/**
 * Jackson binding class to identify the internal serialization name to the EASAdmin Client serialization structure
 *
 */

@JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "@type")
public class JacksonModelTypeBinder {
}
