/*
 * Holds a single generated int constant and has no other members.
 */
package com.velnera.express.activity.send;

import unnamed.ResourceHelper;

/**
 * 选择快递员：本项目只用到它打开站点详情时所带的 Intent flags（站点详情据此显示"选中"预约）。
 */
public class ChooseCourierActivity {

	public static final int intentFlags = ResourceHelper.generateId();
}
