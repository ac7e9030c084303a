/*
 * Holds four int constants used as string resource identifiers.
 */
package app.resources;

/**
 * 资源常量
 */
public final class StringResourceIds {
	public static final int
		appNameRes = 0x7f120005,
		appTitleRes = 0x7f1201a7,
		appSubtitleRes = 0x7f1201b3,
		appHintRes = 0x7f1201b4;
}
