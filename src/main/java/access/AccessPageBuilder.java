/*
 * Builds the HTML pages of an access flow (a sign-up form, access-code entry, a registration
 * confirmation, a code display and a user list) plus CSV lines of users, all from the project's
 * access configuration. Each build method writes into the inherited HtmlWriter buffer in a fixed
 * order: begin page, doctype, a head with meta tags and the config's styles, then a body whose
 * class names the page, the content, an optional inline script, and finally getHtml(). Translated
 * texts are looked up by id, and a missing translation falls back to an empty string or a bare
 * placeholder. Message texts go through formatText and are split into one div per line.
 */
package access;

import app.config.AccessConfig;
import app.config.AccessMode;
import app.config.Translations;

import html.HtmlWriter;

import app.styles.StyleAttributes;
import app.styles.CssFormat;

import app.util.StringUtils;

import app.project.AppSettings;
import app.project.Project;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccessPageBuilder extends HtmlWriter {
	/**
	 * Source of the project (access config, style and font settings) and of the app version; set
	 * once in the constructor.
	 */
	private final AppSettings context;
	/**
	 * Default JVM locale captured at construction; used only by formatDate for the user-list
	 * dates.
	 */
	private final Locale locale;

	public AccessPageBuilder(AppSettings inContext) {
		context = inContext;
		locale = Locale.getDefault();
	}

	/**
	 * Writes a translated message block under the given CSS class, or nothing when the translation
	 * is missing or has no text. Each line becomes its own div, and a blank line becomes a
	 * non-breaking-space spacer so vertical gaps survive.
	 */
	private void appendMessage(AccessConfig inConfig, String inId, String inCss) {
		Translations messageTr = inConfig.getTexts().getTranslation(inId);
		String messageAll = (messageTr != null) ? messageTr.getFirstNonBlank() : "";
		if (StringUtils.hasText(messageAll)) {
			appendLine("<div class=\"" + inCss + "\">");
			List<String> messageLines = StringUtils.splitLines(formatText(messageAll, ""));
			for (String line : messageLines) {
				if (StringUtils.isBlank(line)) {
					appendLine("<div class=\"blank-line\">&nbsp;</div>");
				}
				else {
					appendLine("<div class=\"text-line\">" + escapeSpaces(line) + "</div>");
				}
			}
			appendLine("</div>");
		}
	}

	/**
	 * Escapes the five HTML-special characters. The ampersand is replaced first so the entities
	 * made by the later replacements are not escaped again; for example a<b becomes a&lt;b, not
	 * a&amp;lt;b. Null yields an empty string.
	 */
	private static String escapeHtml(String inValue) {
		if (inValue == null) return "";
		return inValue
			.replace("&", "&amp;")
			.replace("<", "&lt;")
			.replace(">", "&gt;")
			.replace("\"", "&quot;")
			.replace("'", "&#39;");
	}

	/**
	 * Joins a space to a following ?, ! or : so the punctuation cannot wrap onto its own line;
	 * "Bonjour !" becomes "Bonjour&nbsp;!". It does no HTML escaping and expects a non-null value.
	 */
	private static String escapeSpaces(String inValue) {
		return inValue
			.replace(" ?", "&nbsp;?")
			.replace(" !", "&nbsp;!")
			.replace(" :", "&nbsp;:");
	}

	/**
	 * Builds a new formatter on each call, so no SimpleDateFormat instance is shared. Output is
	 * day, abbreviated month name in the captured locale, four-digit year, a bar, then 24-hour
	 * time.
	 */
	private String formatDate(Date inDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy | HH:mm", locale);
		return formatter.format(inDate);
	}

	private AppSettings getContext() { return context; }
	private String getShareIconName() { return "ic_share_24_black.png"; }
	private boolean isCodeRequired(AccessConfig inConfig) { return inConfig.getMode() == AccessMode.CODE_REQUIRED; }
	/**
	 * Skipping is offered only when no access code is required and the register-allow-skip setting
	 * is true.
	 */
	private boolean canSkip(AccessConfig inConfig) {
		return !isCodeRequired(inConfig) && inConfig.getSettings().getBoolean("register-allow-skip");
	}

	/**
	 * Replaces each %key% with the user's detail value for that key, HTML-escaped and quoted so a
	 * $ or a backslash in the value is taken literally. The lazy group stops at the next percent
	 * sign, so "Hi %first% %last%" yields the two keys first and last. An unknown key becomes an
	 * empty string because DetailList.getValue returns "" for a missing code.
	 */
	private String expandPlaceholders(String inText, AccessUser inUser) {
		Pattern regexPattern = Pattern.compile("%(.+?)%");
		Matcher m = regexPattern.matcher(inText);
		StringBuffer buffer = new StringBuffer(inText.length());
		String key;
		while (m.find()) {
			key = m.group(1);
			m.appendReplacement(buffer, Matcher.quoteReplacement(escapeHtml(inUser.getDetails().getValue(key))));
		}
		m.appendTail(buffer);
		return (buffer.toString());
	}

	/**
	 * Emits each configured style as a single-line CSS rule, followed by two fixed rules for the
	 * device-id block and the floated share icon. The same work builder is passed to every toCss
	 * call.
	 */
	private void appendDeviceStyles() {
		Project project = getContext().getProject();
		AccessConfig config = project.getAccessConfig();
		StringBuilder work = new StringBuilder();
		for (StyleAttributes item : config.getStyles()) {
			appendLine(item.toCss(project.getStyleSettings(), project.getFontSettings(), CssFormat.SINGLE_LINE, work));
		}
		appendLine("div.device-id-block { }");
		appendLine(".share-icon-float-right { float: right; overflow:hidden; }");
	}

	/**
	 * Script that navigates to the relative location SHARE; the share span in buildAccessPage
	 * calls it through onclick.
	 */
	private void appendShareDeviceScript() {
		appendLine("function onShareDeviceId() {");
		appendLine("    window.location.href = 'SHARE';");
		appendLine("}");
	}

	/**
	 * Emits the skip handler only when skipping is allowed, which is the same condition under
	 * which buildAddUserPage renders the skip-button. Without that button, getElementById would
	 * return null and the addEventListener line would throw in the browser.
	 */
	private void appendSkipScript(AccessConfig inConfig) {
		if (canSkip(inConfig)) {
			appendLine("function onSkipRegistration() {");
			appendLine("    window.location.href = 'SKIP';");
			appendLine("}");
			appendLine("document.getElementById(\"skip-button\").addEventListener(\"click\", onSkipRegistration);");
		}
	}

	/**
	 * The same SHARE navigation as the device-id script, under the name that the access-code span
	 * in buildShowCodePage calls.
	 */
	private void appendShareAccessScript() {
		appendLine("function onShareAccessCode() {");
		appendLine("    window.location.href = 'SHARE';");
		appendLine("}");
	}

	/**
	 * Builds one CSV line per user: each detail value in list order followed by a comma, then the
	 * added date as yyyy-MM-dd HH:mm:ss in the US locale when one is present. An empty value still
	 * leaves its comma, so later values keep their positions. A value containing a comma is
	 * wrapped in double quotes; for example, details Ann and Paris, FR give Ann,"Paris, FR",
	 * followed by the date.
	 */
	public List toCsvLines(UserList inUserList) {
		List lines = new ArrayList();
		StringBuilder buffer = new StringBuilder();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

		for (AccessUser user : inUserList) {
			// The buffer is reused across users, so it is cleared first.
			buffer.setLength(0);
			for (UserDetail item : user.getDetails()) {
				if (StringUtils.hasText(item.getValue())) {
					if (item.getValue().contains(",")) {
						buffer.append("\"").append(item.getValue()).append("\"");
					}
					else {
						buffer.append(item.getValue());
					}
				}
				buffer.append(",");
			}
			if (user.hasDateAdded()) {
				buffer.append(formatter.format(user.getDateAdded()));
			}
			lines.add(buffer.toString());
		}
		return lines;
	}

	/**
	 * Builds the sign-up form: an optional top image, the title, a top message, one labelled
	 * control per configured input field, a device-id input when a code is required, a bottom
	 * message, and the buttons.
	 */
	public String buildAddUserPage() {
		AccessConfig config = getContext().getProject().getAccessConfig();
		beginPage();
		appendDocType();
		beginHead();
		appendMetaTags();
		beginStyle();
		appendDeviceStyles();
		endStyle();
		endHead();
		beginBody("user-add");

		String topImage = config.getSettings().getString("top-image");
		if (StringUtils.hasText(topImage)) {
			appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageSource(topImage) + "\" /></div>");
		}

		Translations titleTr = config.getTexts().getTranslation("Access_Add_User_Title");
		String title = titleTr != null ? titleTr.getFirstNonBlank() : "";
		// The title div is written even when the translation is missing or empty, unlike the other
		// pages, which skip an empty title.
		appendLine(divWithClass("title", escapeSpaces(title)));

		appendMessage(config, "Access_Add_User_Message_Top", "message-top");

		appendLine("<div class=\"input-form\">");
		appendLine("<form>");

		for (InputField field : config.getInputFields()) {
			appendLine(divWithClass("user-detail-title", escapeSpaces(field.getTitle().getFirstNonBlank())));
			if (field.hasDescription()) {
				appendLine(divWithClass("user-detail-description", escapeSpaces(field.getDescription().getFirstNonBlank())));
			}
			// The same input- prefixed name serves as both the control's name and its id.
			String name = "input-" + field.getName();
			// For the five text-like types this value is the HTML input type, such as email or
			// tel.
			String type = field.getType().getValue();

			appendLine("<span class=\"input-field\">");
			// A dropdown field becomes a select whose options submit their value, or the label
			// text when the option has no value.
			switch (field.getType()) {
				case TEXT:
				case NUMBER:
				case EMAIL_ADDRESS:
				case TELEPHONE_NUMBER:
				case URL:
					appendLine("  <input type=\"" + type + "\" class=\"user-detail-input\" name=\"" + name + "\" id=\"" + name + "\" autocomplete=\"off\">");
					break;
				case DROPDOWN_LIST:
					appendLine("  <select class=\"user-detail-list\" name=\"" + name + "\" id=\"" + name + "\">");
					for (DropdownOption option : field.getOptions()) {
						String optionText = option.getLabel().getFirstNonBlank();
						appendLine("    <option value=\"" + (option.hasValue() ? option.getValue() : optionText) + "\">" + optionText + "</option>");
					}
					appendLine("  </select>");
					break;
			}
			appendLine("</span>");
		}

		// When access needs a code, the form also asks for the device id.
		if (isCodeRequired(config)) {
			appendLine(divWithClass("user-detail-title", localize("Security_Device_Id")));
			appendLine("<span class=\"input-field\">");
			appendLine("<input type=\"text\" name=\"device-id\" id=\"input-device-id\" autocomplete=\"off\">");
			appendLine("</span>");
		}

		appendMessage(config, "Access_Add_User_Message_Bottom", "message-bottom");

		// The main button reads Submit when a code is required and Sign Up otherwise. When a skip
		// button is present, both buttons use button2 styling instead of button1.
		String buttonTextId = isCodeRequired(config) ? "Button_Submit" : "Button_Sign_Up";
		boolean skipAllowed = canSkip(config);
		String buttonClass = skipAllowed ? "button2" : "button1";
		appendLine("");
		appendLine("<div class=\"button-block-center\">");
		if (skipAllowed) {
			appendLine("  <button type=\"button\" id=\"skip-button\" class=\"" + buttonClass + "\">" + localize("Button_Skip") + "</button>");
		}
		appendLine( "  <button type=\"submit\" id=\"submit-button\" class=\"" + buttonClass + "\">" + localize(buttonTextId) + "</button>");
		appendLine("</div>");

		appendLine("</form>");
		appendLine("</div>");

		// The script element is always written, but it holds code only when skipping is allowed.
		appendLine("<script>");
		appendSkipScript(config);
		appendLine("</script>");

		endBody();
		endHtml();
		return getHtml();
	}

	/**
	 * Builds the page where the user enters a numeric access code. It shows the device id with a
	 * share icon beside it, then the code field, a submit button and the app version.
	 */
	public String buildAccessPage(String inDeviceId) {
		AccessConfig accessConfig = getContext().getProject().getAccessConfig();

		beginPage();
		appendDocType();
		beginHead();
		appendMetaTags();
		beginStyle();
		appendDeviceStyles();
		endStyle();
		endHead();
		beginBody("user-access");

		String topImage = accessConfig.getSettings().getString("top-image");
		if (StringUtils.hasText(topImage)) {
			appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageSource(topImage) + "\" /></div>");
		}

		Translations titleTr = accessConfig.getTexts().getTranslation("Access_Input_Title");
		String titleText = titleTr != null ? titleTr.getFirstNonBlank() : "";
		if (StringUtils.hasText(titleText)) {
			appendLine("<div class=\"title\">" + escapeSpaces(titleText) + "</div>");
		}

		// The device id is passed through StringUtils.groupChars with a group size of 2; a missing
		// or empty id shows nothing in the id span.
		String intermediary = StringUtils.hasText(inDeviceId) ? StringUtils.groupChars(inDeviceId, 2) : "";
		Translations infoTr = accessConfig.getTexts().getTranslation("Access_Input_Info");
		// Without an Access_Input_Info translation the text is only the placeholder, so the page
		// shows just the device-id block.
		String info = infoTr != null ? infoTr.getFirstNonBlank() : "%device-id%";

		String deviceIdBlock = openDiv("device-id-block");
		String shareBlock = openDiv("share-icon-float-right");
		String shareImage = "<img src=\"" + getShareIconName() + "\" />";
		// The placeholder is swapped for a div holding the share span and the grouped id. This
		// HTML then goes through formatText and line splitting together with the surrounding text.
		String deviceIdText = info.replace("%device-id%",
				deviceIdBlock
				+ shareBlock
				+ "<span onclick=\"onShareDeviceId()\">" + shareImage + "</span>" + closeDiv()
				+ "<span class=\"device-id\">" + intermediary + "</span>" + closeDiv());
		List<String> messageLines = StringUtils.splitLines(formatText(deviceIdText, ""));
		for (String line : messageLines) {
			if (StringUtils.isBlank(line)) {
				appendLine("<div class=\"blank-line\">&nbsp;</div>");
			}
			else {
				appendLine("<div class=\"text-line\">" + escapeSpaces(line) + "</div>");
			}
		}

		appendLine("<div class=\"input-form\">");
		appendLine("<form>");
		appendLine("<div><span class=\"input-field\"><input type=\"number\" name=\"code\" id=\"input-access-code\"></span></div>");
		appendLine("<div class=\"button-block-center\"><button type=\"submit\" id=\"submit-button\" class=\"button1\">" + localize("Button_Submit") + "</button></div>");
		appendLine("</form>");
		appendLine("</div>");

		appendLine("<div class=\"app-version\">" + getContext().getAppVersion() + "</div>");

		appendLine("<script>");
		appendShareDeviceScript();
		appendLine("</script>");

		endBody();
		endHtml();
		return getHtml();
	}

	/**
	 * Builds the confirmation page shown after registration: the completion title, a message whose
	 * %key% placeholders take the user's detail values, and a Start button.
	 */
	public String buildRegisteredPage(AccessUser inUser) {
		AccessConfig config = getContext().getProject().getAccessConfig();

		beginPage();
		appendDocType();
		beginHead();
		appendMetaTags();
		beginStyle();
		appendDeviceStyles();
		endStyle();
		endHead();
		beginBody("user-registered");

		String topImage = config.getSettings().getString("top-image");
		if (StringUtils.hasText(topImage)) {
			appendLine("<div class=\"image-block\"><img class=\"top-image\" src=\"" + imageSource(topImage) + "\" /></div>");
		}

		Translations titleTr = config.getTexts().getTranslation("Access_Registration_Completed_Title");
		String titleText = titleTr != null ? titleTr.getFirstNonBlank() : "";
		if (StringUtils.hasText(titleText)) {
			appendLine("<div class=\"title\">" + escapeSpaces(titleText) + "</div>");
		}

		Translations messageTr = config.getTexts().getTranslation("Access_Registration_Completed_Message");
		String messageText = messageTr != null ? messageTr.getFirstNonBlank() : "";
		// With no user, the placeholders stay in the page as literal %key% text.
		if (inUser != null) messageText = expandPlaceholders(messageText, inUser);

		List<String> messageLines = StringUtils.splitLines(formatText(messageText, ""));
		for (String line : messageLines) {
			if (StringUtils.isBlank(line)) {
				appendLine("<div class=\"blank-line\">&nbsp;</div>");
			}
			else {
				appendLine("<div class=\"text-line\">" + escapeSpaces(line) + "</div>");
			}
		}

		appendLine("<div class=\"input-form\">");
		appendLine("<form>");
		appendLine("<div class=\"button-block-center\"><button class=\"button1\" type=\"submit\" id=\"start-button\">" + localize("Button_Start") + "</button></div>");
		appendLine("</form>");
		appendLine("</div>");

		endBody();
		endHtml();
		return getHtml();
	}

	/**
	 * Builds a page that shows an access code with a share icon, using the same user-access body
	 * class as the code-entry page.
	 */
	public String buildShowCodePage(String inAccessCode) {
		AccessConfig accessConfig = getContext().getProject().getAccessConfig();

		beginPage();
		appendDocType();
		beginHead();
		appendMetaTags();
		beginStyle();
		appendDeviceStyles();
		endStyle();
		endHead();
		beginBody("user-access");

		Translations titleTr = accessConfig.getTexts().getTranslation("Access_Show_Code_Title");
		String titleText = titleTr != null ? titleTr.getFirstNonBlank() : "";
		appendLine("<div class=\"title\">" + escapeSpaces(titleText) + "</div>");

		// The code is passed through groupChars in groups of two, as the device id is on the
		// access page.
		String intermediary = StringUtils.groupChars(inAccessCode, 2);
		Translations messageTr = accessConfig.getTexts().getTranslation("Access_Show_Code_Message");
		// Without an Access_Show_Code_Message translation the text is only the placeholder, so
		// only the code block appears.
		String messageText = messageTr != null ? messageTr.getFirstNonBlank() : "%access-code%";

		String accessCodeBlock = openDiv("");
		String shareBlock = openDiv("share-icon-float-right");
		String shareImage = "<img src=\"" + getShareIconName() + "\" />";
		String accessCodeText = messageText.replace("%access-code%",
				accessCodeBlock
				+ shareBlock
				+ "<span onclick=\"onShareAccessCode()\">" + shareImage + "</span>" + closeDiv()
				+ "<span class=\"access-code\">" + intermediary + "</span>" + closeDiv());
		List<String> messageLines = StringUtils.splitLines(formatText(accessCodeText, ""));
		for (String line : messageLines) {
			if (StringUtils.isBlank(line)) {
				appendLine("<div class=\"blank-line\">&nbsp;</div>");
			}
			else {
				appendLine("<div class=\"text-line\">" + escapeSpaces(line) + "</div>");
			}
		}

		appendLine("</div>");

		appendLine("<script>");
		appendShareAccessScript();
		appendLine("</script>");

		endBody();
		endHtml();
		return getHtml();
	}

	/**
	 * Lists every user as a block of their non-empty detail values, HTML-escaped, plus the added
	 * date in the default-locale format when it is known. No title and no script are written.
	 */
	public String buildUserListPage(UserList inUserList) {
		beginPage();
		appendDocType();
		beginHead();
		appendMetaTags();
		beginStyle();
		appendDeviceStyles();
		endStyle();
		endHead();
		beginBody("user-list");
		for (AccessUser user : inUserList) {
			appendLine(openDiv("user-block"));
			for (UserDetail item : user.getDetails()) {
				if (StringUtils.hasText(item.getValue())) {
					appendLine(divWithClass("user-detail", escapeHtml(item.getValue())));
				}
			}
			if (user.hasDateAdded()) {
				appendLine(divWithClass("user-date", formatDate(user.getDateAdded())));
			}
			appendLine(closeDiv());
		}
		endBody();
		endHtml();
		return getHtml();
	}
}
