// Stand-in for the DMP SDK's widget impression model (the com.altetra DMP SDK is not served); nothing reads its members.
package com.altetra.cxensesdk.model;

public class Impression {
}
