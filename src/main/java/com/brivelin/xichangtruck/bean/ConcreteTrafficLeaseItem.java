/*
 * Holds one lease entry as an integer id and a name, both set by the constructor and changeable
 * through plain getters and setters.
 */
package com.brivelin.xichangtruck.bean;

public class ConcreteTrafficLeaseItem
{
	private int lease_id;
	private String lease_name;
	
	public int getLease_id() {
		return lease_id;
	}

	public void setLease_id(int lease_id) {
		this.lease_id = lease_id;
	}

	public String getLease_name() {
		return lease_name;
	}

	public void setLease_name(String lease_name) {
		this.lease_name = lease_name;
	}

	public ConcreteTrafficLeaseItem(int lease_id , String lease_name)
	{
		this.lease_id = lease_id;
		this.lease_name = lease_name;
	}
}
