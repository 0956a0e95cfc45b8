package cn.obtevel.android.ad;

/**
 * The kinds of resource an ad item shows, by the name the ad server gives ("res_type").
 */
enum ResourceType {
	TYPE_BANNER("banner"), TYPE_TEXT("text"), TYPE_TEXTICON("texticon"), TYPE_WEB("web");

	private final String name;

	ResourceType(String name) {
		this.name = name;
	}

	static ResourceType fromName(String name) {
		for (ResourceType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return TYPE_BANNER;
	}
}
