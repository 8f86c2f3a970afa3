package com.oblafen.common.rest.packages.action;

/**
<code>
<ul>
	<li>{ "@type" : "Ping" }
</ul>
</code>
 */
public class Ping extends Action {

}
