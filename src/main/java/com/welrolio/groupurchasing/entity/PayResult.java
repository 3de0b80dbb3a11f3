package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PayResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result;
	private String resultStatus;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

}
