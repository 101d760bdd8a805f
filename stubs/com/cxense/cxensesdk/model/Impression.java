// Stand-in for the Cxense DMP SDK's widget impression model (com.cxense.cxensesdk is not served); nothing reads its members.
package com.cxense.cxensesdk.model;

public class Impression {
}
