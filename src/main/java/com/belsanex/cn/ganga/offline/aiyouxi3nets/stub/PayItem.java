/*
 * Plain mutable fields of one pay point; payCode is what PaymentHandler hands to EgamePay.pay.
 */
package com.belsanex.cn.ganga.offline.aiyouxi3nets.stub;

/**
 * One pay point of the bundled table.
 */
final class PayItem {
	int payCount;
	int payPointId;
	int price;
	String payCode;
	String description;
	int rewardId;
	int rewardCount;
}
