/*
 * Plugin contract: initialization, an id setter, and permission-request results.
 */
package com.of.susun.eroc;

public interface PluginInterface {

    void initialize();

    void setId(String id);

    void permissionResult(int requestCode, String[] permissions, int[] grantResults);
}
