// Stand-in for the QQ SDK's IUiListener: receives the QQ app's answers.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
