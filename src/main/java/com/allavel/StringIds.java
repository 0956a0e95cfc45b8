package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class StringIds {
	public static final int accountEnabled = R.string.accountEnabled;
	public static final int bindEmptyInput = R.string.bindEmptyInput;
	public static final int bindPhoneLabel = R.string.bindPhoneLabel;
	public static final int bindSharePrompt = R.string.bindSharePrompt;
	public static final int bp = R.string.username_password_empty;
	public static final int bq = R.string.loginSucceeded;
	public static final int bw = R.string.username_password_empty;
	public static final int cancel = R.string.cancel;
	public static final int confirm = R.string.confirm;
	public static final int credentialsRequired = R.string.credentialsRequired;
	public static final int dialog_cancel = R.string.dialog_cancel;
	public static final int dialog_close = R.string.dialog_close;
	public static final int dialog_ok = R.string.dialog_ok;
	public static final int dialog_quit = R.string.dialog_quit;
	public static final int input_dialog_title = R.string.input_dialog_title;
	public static final int invalidUsername = R.string.invalidUsername;
	public static final int kaixinBindCancel = R.string.kaixinBindCancel;
	public static final int kaixinBindConfirm = R.string.kaixinBindConfirm;
	public static final int kaixinEmptyInput = R.string.kaixinEmptyInput;
	public static final int loginFieldsRequired = R.string.loginFieldsRequired;
	public static final int loginSucceeded = R.string.loginSucceeded;
	public static final int login_dialog_title = R.string.login_dialog_title;
	public static final int login_input_empty = R.string.login_input_empty;
	public static final int logoutSuccess = R.string.logoutSuccess;
	public static final int ok = R.string.ok;
	public static final int partnerCode = R.string.partnerCode;
	public static final int passwordMismatch = R.string.passwordMismatch;
	public static final int passwordsDiffer = R.string.passwordsDiffer;
	public static final int reg_agreement = R.string.reg_agreement;
	public static final int reg_dialog_title = R.string.reg_dialog_title;
	public static final int reg_quit_message = R.string.reg_quit_message;
	public static final int registerFieldsRequired = R.string.registerFieldsRequired;
	public static final int request_error_title = R.string.request_error_title;
	public static final int requiredFieldsMissing = R.string.requiredFieldsMissing;
	public static final int share = R.string.share;
	public static final int share_dialog_title = R.string.share_dialog_title;
	public static final int sinaApiKey = R.string.sinaApiKey;
	public static final int sina_login_enabled = R.string.sina_login_enabled;
	public static final int unbind = R.string.unbind;
	public static final int unbindPhoneLabel = R.string.unbindPhoneLabel;
	public static final int unbindShareCancel = R.string.unbindShareCancel;
	public static final int unbindShareConfirm = R.string.unbindShareConfirm;
	public static final int unbind_failure = R.string.unbind_failure;
	public static final int unbind_success = R.string.unbind_success;
	public static final int username_password_empty = R.string.username_password_empty;
}
