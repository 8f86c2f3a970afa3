package com.oblafen.common.rest.packages.action;

/**
<code>
<ul>
	<li>{ "@type" : "IosMDMOperation" }
</ul>
</code>
 */
public class IosMDMOperation extends Action {

}
