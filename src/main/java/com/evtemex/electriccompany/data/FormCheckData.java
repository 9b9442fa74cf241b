/*
 * Plain holder pairing an error count with an error message from a form check.
 */
package com.evtemex.electriccompany.data;

public class FormCheckData {

	public int errorsCount;
	public String errorString;

	public FormCheckData(int errorsCount, String errorString)
	{
		this.errorsCount = errorsCount;
		this.errorString = errorString;
	}
}
