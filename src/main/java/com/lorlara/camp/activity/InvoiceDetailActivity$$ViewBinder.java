/*
 * Binds the fourteen views of the invoice detail screen into the matching fields of an
 * InvoiceDetailActivity, and clears them again later. bind passes the call to createUnbinder,
 * whose InnerUnbinder constructor does every lookup at once, so each field holds its view when the
 * constructor returns. unbind then nulls those same fields and forgets the target. The target is
 * the unbinder's only state, and that is what lets a second unbind be detected.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class InvoiceDetailActivity$$ViewBinder<T extends InvoiceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * This method is public and can be overridden. bind only forwards here, so replacing this method
   * changes what every bind call returns.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InvoiceDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws an exception naming the quoted field if the id is absent from source or
      // the view is not of the given class. A layout missing any of these ids therefore stops
      // binding before the activity's own code runs.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvInvoiceTitle = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_title, "field 'tvInvoiceTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_content, "field 'tvContent'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_money, "field 'tvMoney'", TextView.class);
      target.tvConsignee = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_consignee, "field 'tvConsignee'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_phone, "field 'tvPhone'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_address, "field 'tvAddress'", TextView.class);
      target.tvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_address_detail_content, "field 'tvAddressDetail'", TextView.class);
      target.tvExpressCompany = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_express_company, "field 'tvExpressCompany'", TextView.class);
      target.tvExpressNo = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_express_no, "field 'tvExpressNo'", TextView.class);
      target.tvInvoiceStatus = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_status, "field 'tvInvoiceStatus'", TextView.class);
      target.tvInvoiceDetailType = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_type, "field 'tvInvoiceDetailType'", TextView.class);
      target.tvInvoiceDetailTax = finder.findRequiredViewAsType(source, R.id.tv_invoice_detail_tax, "field 'tvInvoiceDetailTax'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.tvInvoiceTitle = null;
      target.tvContent = null;
      target.tvMoney = null;
      target.tvConsignee = null;
      target.tvPhone = null;
      target.tvAddress = null;
      target.tvAddressDetail = null;
      target.tvExpressCompany = null;
      target.tvExpressNo = null;
      target.tvInvoiceStatus = null;
      target.tvInvoiceDetailType = null;
      target.tvInvoiceDetailTax = null;

      // Dropping the reference marks this unbinder as spent and lets the activity be collected
      // even while the unbinder itself is still held.
      this.target = null;
    }
  }
}
