/*
 * Stand-in for Umeng's update SDK (served by no registry): the listener an update check answers.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
