/*
 * One call that opens a test suite for an app id.
 */
package org.ralnevo.lib.admob;

public interface IAdmobTestSuite {
    void open(String appId);
}
