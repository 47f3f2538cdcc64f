package com.telletia.adviser.iadviser.bean;

/** Reply of customer/searchMyStu as read by AllMyStudentActivity (same shape as ChaXunStudenBean). */
public class AllStudentBean extends ChaXunStudenBean {
}
