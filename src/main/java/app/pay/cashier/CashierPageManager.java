package app.pay.cashier;

import cydelia.page.PageManager;

/**
 * The cashier's page container: the PageManager that hosts the wallet's pages (CydeLiaPage.setHost
 * takes it). No file implements it yet.
 */
public interface CashierPageManager extends PageManager {
}
