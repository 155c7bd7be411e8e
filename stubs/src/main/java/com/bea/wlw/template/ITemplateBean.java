// Stand-in for the host IDE framework, which no registry serves: declarations the plug-in calls.
package com.bea.wlw.template;

/**
 * Marker for an object a generation context holds for its template.
 */
public interface ITemplateBean
{
}
