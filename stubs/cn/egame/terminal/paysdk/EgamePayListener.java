/*
 * Stand-in for the Egame pay SDK's listener (China Telecom's billing service, not to be had here).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int errorCode);

	void payCancel(Map params);
}
