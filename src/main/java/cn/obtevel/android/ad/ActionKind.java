package cn.obtevel.android.ad;

/**
 * What a click on an ad does; the ordinal picks AdAction's intent.
 */
enum ActionKind {
	ACTION_URL("url"), ACTION_LAUNCH_APP("launch_app"), ACTION_MAP("map"), ACTION_SMS("sms"), ACTION_MAIL("mail"),
	ACTION_VIDEO("video"), ACTION_TEL("tel"), ACTION_AUDIO("audio"), ACTION_MARKET("market"), ACTION_APP("app");

	private final String value;

	ActionKind(String value) {
		this.value = value;
	}

	final String getValue() {
		return this.value;
	}

	static ActionKind fromValue(String value) {
		for (ActionKind kind : values()) {
			if (kind.value.equals(value)) {
				return kind;
			}
		}
		return ACTION_URL;
	}
}
