package com.solsalio.b;

enum DownloadState {
	None, EnviromentError, SdcardError;
}
