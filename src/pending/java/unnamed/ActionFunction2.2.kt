/*
 * Holds further when branches keyed by ActionFunction2's tag, each casting target to the type its
 * tag expects. The branches without a result clear a field, run a stored action, release or
 * dispose a resource, report a disconnect or navigate back. The remaining branches build and
 * return a value, such as an input method manager, an input connection, a guarded data file, a
 * ViewModel factory, a byte count or a view binding.
 */
package unnamed

// The branches of ActionFunction2 that do not compile yet: first those of runAction, then those of
// invoke. They use obfuscated library members or classes the first commit lacks; each goes back
// into its when in ActionFunction2.kt once it compiles.

            0 -> {
                val target = target as ValueHolder
                target.value = null
                return
            }
            1 -> {
                val target = target as ActionHolder
                // The stored action is run only for its side effects, and its result is dropped.
                val proc = target.action as Function0<Any?>
                proc.invoke()
                return
            }
            10 -> {
                val target = target as ReferenceHolder
                target.reference = null
                return
            }
            14 -> {
                val target = target as ReleasableController
                target.release()
                return
            }
            17 -> {
                val target = target as DisposableOwner
                val disposable = target.disposable
                // When no disposable is held, the call is skipped.
                disposable?.dispose()
                return
            }
            /**
             * Logs the close and tells each listener about the disconnect in list order. Listeners
             * whose onDisconnected is null are skipped. Finally the branch stamps the monitor with
             * the current epoch milliseconds.
             */
            18 -> {
                val target = target as ErrorSource
                TaggedLogger.debug(target.logger as TaggedLogger, "onClose")
                val holder = (target.notifier as ResourceHolder2)
                TaggedLogger.debug(holder.logger as TaggedLogger, "notifyDisconnected")
                for (listener in holder.listeners as List<ConnectionListener>) {
                    TaggedLogger.info(listener.logger, "notifyDisconnected " + listener.tag)
                    listener.onDisconnected?.invoke()
                }
                val monitor = target.monitor as ConnectionMonitor
                monitor.disconnectedAt = System.currentTimeMillis()
                return
            }
            22 -> {
                val target = target as CountryCodeFragment
                // Delegates to the activity's back handling, so the outcome depends on that
                // activity's back stack.
                target.requireActivity().onBackPressed()
                return
            }
            23-> {
                val target = target as MainPresenter
                (target.getRouter() as MainRouter).closeScreen()
                return
            }
            24 -> {
                // Runs the menu item's click callback directly.
                val target = target as MenuItem2
                target.onClick.invoke()
                return
            }
            25 -> {
                val target = target as REMapPresenterHolder
                val spinner = (target.view as RidesFragment).binding.layoutProgressSpinner as ProgressSpinnerView
                hs3.M(spinner, false)
                return
            }
            2-> {
                val target = target as vd
                val text = target.d.d.text
                return zu5(target.a.g.getTextLocale(), text)
            }
            3 -> {
                val target = target as t85
                return pc2(target.d)
            }
            4 -> {
                val target = target as b22
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
                // InputMethodManager matches what the system returns.
                return target.a.context.getSystemService("input_method") as InputMethodManager
            }
            5 -> {
                val target = target as i85
                return BaseInputConnection(target.a, false)
            }
            6 -> {
                val target = target as fp4
                val shader = if ((target.c.value as gs4).a != gs4.c &&
                        !gs4.e((target.c.value as gs4).a)) {
                    target.a.c
                } else {
                    null
                }
                return shader
            }
            7 -> {
                // Yields true only when both values are non-null. && stops at the first null, so
                // popupContentSize is read only after the first check passes.
                return ow3.h(target as ow3) != null &&
                        (target as ow3).popupContentSize != null
            }
            8 -> {
                // The check and the add run under the same lock, so two callers cannot both
                // register one absolute path. A second registration of that path throws
                // IllegalStateException with the message below.
                val file = (target as tr4).a.invoke() as File
                synchronized(tr4.k){
                    val key = file.absolutePath
                    val set = tr4.j
                    check(!set.contains(key)){
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    set.add(key)
                }
                return file
            }
            9 -> {
                val target = target as Fragment
                return target.getDefaultViewModelProviderFactory()
            }
            11 -> {
                val target = target as op5
                return sw5.Z0(target)
            }
            12 -> {
                val target = target as l53
                return k63()
            }
            13 -> {
                val target = target as Context
                return sw5.g(target)
            }
            15 -> {
                // Measures the body length by writing it into a counting sink that discards the bytes.
                val blackhole = Okio.blackhole()
                val byteCountOverflowSink = il0(blackhole)
                val bufferedSink = Okio.buffer(byteCountOverflowSink)
                val target = target as qi5
                target.c(bufferedSink)
                bufferedSink.flush()
                // The count is read only after flush, because the buffered sink forwards its bytes
                // to the counting sink when flushed.
                val byteCount = byteCountOverflowSink.b
                val iterator = target.a.values.iterator()
                if (iterator.hasNext()) {
                    d2.B(iterator.next())
                    throw NullPointerException()
                }

                return byteCount
            }
            19 -> {
                val target = target as LoginActivity
                return LoginActivityNavigator(target)
            }
            20 -> {
                val target = target as BindingActivity
                var layoutInflater = target.getLayoutInflater()
                // Inflates with the activity's own inflater and no parent view.
                return ActivityRootBinding.inflate(layoutInflater)
            }
