/*
 * Callbacks for an upgrade check: no upgrade, or failure with a code.
 */
package com.belretra.interfaces;

public interface IUpgradeInterface {
    public void noUpgradeFlow();
    public void exceptionalUpgradeFlow(int errCode);
}
