package com.evtemex.electriccompany.data;

/**
 * A bank in the direct debit spinner: its code and its display name. The code is null for the
 * "choose" row at the top of the list.
 */
public class BankDetails {

	public String id;
	public String name;

	public BankDetails(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * The spinner adapter shows this text, so it is the bank name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
