package cn.obtevel.android.ad;

/**
 * How a URL action opens; the ordinal picks ActionHandler's branch (3 download, 4 browser).
 */
enum ActionType {
	NONE("0"), INAPP("1"), INAPP_UDB("2"), DOWNLOAD("3"), OUTAPP_UDB("4"), OUTAPP("5");

	private final String value;

	ActionType(String value) {
		this.value = value;
	}

	final String getValue() {
		return this.value;
	}

	static ActionType fromValue(String value) {
		for (ActionType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return NONE;
	}
}
