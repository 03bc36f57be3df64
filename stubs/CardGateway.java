/*
 * Stand-in for the card payment gateway, which can't be had here. It moves no money and answers
 * every charge unpaid; only a test's own call to setPaid makes it answer paid.
 */
package stubs;

public class CardGateway {

    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Charges amount to the cardholder named by the document; true when paid. */
    public static boolean charge(String documentType, String idNumber, String amount) {
        return paid;
    }
}
