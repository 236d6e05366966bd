/*
 * Serializable record of one task log entry: a time string and a content string.
 * TaskDetailCallback fills these records and TaskItemAdapter shows them as rows.
 */
package unnamed;

import java.io.Serializable;

/**
 * 快递员呼叫（任务）的一条记录：时间与内容。
 */
public class TaskItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;
	private String content;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
