/*
 * Declares an empty class with no fields or methods.
 */
package cn.selmero.plus.bean;

public class OrderEvaluateBean {
}
