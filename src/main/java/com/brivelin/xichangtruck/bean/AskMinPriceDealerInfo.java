/*
 * Holds one dealer row exactly as constructed. Only company name, address, mId and the selection
 * flag can be read back, and only the flag can change after construction.
 */
package com.brivelin.xichangtruck.bean;

/**
 * 询底价页的经销商一行：经销商信息加上是否选中（选中的经销商随询价一起提交）。
 */
public class AskMinPriceDealerInfo
{
	private String company_name;
	private String address;
	private String phone;
	private String province;
	private String city;
	private String brand_name;
	private int mId;
	private String price;
	private String gddh;
	/**
	 * The only mutable field. It is flipped through setSel, and every other field stays fixed from
	 * the constructor.
	 */
	private boolean sel;

	public AskMinPriceDealerInfo(String company_name, String address, String phone, String province,
			String city, String brand_name, int mId, String price, String gddh, boolean sel)
	{
		this.company_name = company_name;
		this.address = address;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.brand_name = brand_name;
		this.mId = mId;
		this.price = price;
		this.gddh = gddh;
		this.sel = sel;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getAddress() {
		return address;
	}

	public int getmId() {
		return mId;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}
}
